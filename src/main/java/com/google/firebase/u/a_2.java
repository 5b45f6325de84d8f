package com.google.firebase.u;

import javax.annotation.Nonnull;

final class a_2 extends f {
    private final String a;
    private final String b;

    /**
     * Both values are checked for null before being stored, so b() and c() never return null.
     */
    a_2(String libraryName, String version) {
        if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
        }
        this.a = libraryName;
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.b = version;
    }

    /**
     * The name of the library.
     */
    @Override
    @Nonnull
    public String b() {
        return a;
    }

    /**
     * The version of the library.
     */
    @Override
    @Nonnull
    public String c() {
        return b;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any f with the same name and version counts as equal, even if it is a different f
        // implementation.
        if (o instanceof f) {
            f other = (f) o;
            return a.equals(other.b()) && b.equals(other.c());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return (a.hashCode() ^ 1000003) * 1000003 ^ b.hashCode();
    }

    @Override
    public String toString() {
        return "LibraryVersion{libraryName=" + a + ", version=" + b + "}";
    }
}
