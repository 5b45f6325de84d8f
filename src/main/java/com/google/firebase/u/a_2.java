/*
 * Immutable value pairing a library name with its version; the constructor rejects null for either
 * part, and equals, hashCode and toString are all built from both fields.
 */
package com.google.firebase.u;

import javax.annotation.Nonnull;

final class a_2 extends f {
    private final String libraryName;
    private final String version;

    /**
     * Throws NullPointerException naming the first null argument, so both fields are non-null for
     * the getters and for equals.
     */
    a_2(String libraryName, String version) {
        if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
        }
        this.libraryName = libraryName;
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    /**
     * The name of the library.
     */
    @Override
    @Nonnull
    public String b() {
        return libraryName;
    }

    /**
     * The version of the library.
     */
    @Override
    @Nonnull
    public String c() {
        return version;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares against any f through its getters, not only a_2, so another f with the same
        // name and version counts as equal.
        if (o instanceof f) {
            f other = (f) o;
            return libraryName.equals(other.b()) && version.equals(other.c());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes the two string hashes with the multiplier 1000003 and XOR, so equal pairs give
        // equal hashes as equals requires.
        return (libraryName.hashCode() ^ 1000003) * 1000003 ^ version.hashCode();
    }

    @Override
    public String toString() {
        return "LibraryVersion{libraryName=" + libraryName + ", version=" + version + "}";
    }
}
