// Stand-in for the host program's plug-in API Length, with the unit the files name.
package com.ur.urcap.api.domain.value.simple;

public interface Length {
    enum Unit { M }
}
