// Stand-in for the host program's NotNull parameter annotation.
package com.ur.polyscope.valueobjects.validation;

public @interface NotNull {
}
