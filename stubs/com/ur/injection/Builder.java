// Stand-in for the host program's Builder, handed to ServicesBinder.load.
package com.ur.injection;

public interface Builder {
}
