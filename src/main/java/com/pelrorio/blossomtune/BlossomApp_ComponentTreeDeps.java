/*
 * Empty marker class in the app package, with no members or state.
 */
package com.pelrorio.blossomtune;

public final class BlossomApp_ComponentTreeDeps {
}
