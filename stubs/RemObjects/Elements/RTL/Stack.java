/*
 * Stand-in for the RemObjects Elements runtime (RemObjects.Elements.RTL), which no registry serves.
 * Holds only what the project calls, done on the JDK.
 */
package RemObjects.Elements.RTL;

/** Helpers of the runtime's Stack over java.util.Stack. */
public class Stack {
    public static <T> void Clear__$mapped(java.util.Stack<T> stack) {
        stack.clear();
    }

    public static <T> T Pop__$mapped(java.util.Stack<T> stack) {
        return stack.pop();
    }

    public static <T> void Push__$mapped__(java.util.Stack<T> stack, T item) {
        stack.push(item);
    }
}
