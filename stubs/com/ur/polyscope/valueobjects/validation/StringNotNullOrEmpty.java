// Stand-in for the host program's StringNotNullOrEmpty parameter annotation.
package com.ur.polyscope.valueobjects.validation;

public @interface StringNotNullOrEmpty {
}
