// Stand-in for the host program's ClassManager: finds a plug-in's class from the call stack.
package com.ur.polyscope.urcaps;

public class ClassManager {
    /**
     * The first class on the call stack past the frames of the given class.
     */
    public Class getCallingClass(Class calledClass) {
        return StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).walk(frames -> frames
                .map(StackWalker.StackFrame::getDeclaringClass)
                .dropWhile(type -> type != calledClass)
                .dropWhile(type -> type == calledClass)
                .findFirst().orElse(null));
    }
}
