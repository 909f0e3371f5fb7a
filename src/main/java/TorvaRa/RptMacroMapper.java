/*
 * Maps a macro name to its text; null means the macro is unknown.
 */
package TorvaRa;

@FunctionalInterface
public interface RptMacroMapper {
    String Invoke(String macro);
}
