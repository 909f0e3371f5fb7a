/*
 * Stand-in for the RemObjects Elements runtime (RemObjects.Elements.RTL), which no registry serves.
 * Holds only what the project calls, done on the JDK.
 */
package RemObjects.Elements.RTL;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;

/** Text files as lists of lines; a null encoding means UTF-8. */
public class File {
    public static ArrayList<java.lang.String> ReadLines(java.lang.String fileName, Charset encoding) {
        try {
            return new ArrayList<java.lang.String>(Files.readAllLines(Paths.get(fileName), encoding == null ? StandardCharsets.UTF_8 : encoding));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void WriteLines(java.lang.String fileName, Iterable<java.lang.String> lines, Charset encoding, boolean append) {
        try {
            if (append) {
                Files.write(Paths.get(fileName), lines, encoding == null ? StandardCharsets.UTF_8 : encoding, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            } else {
                Files.write(Paths.get(fileName), lines, encoding == null ? StandardCharsets.UTF_8 : encoding);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
