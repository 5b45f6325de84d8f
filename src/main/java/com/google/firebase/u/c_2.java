package com.google.firebase.u;

import com.google.firebase.components.q;

import java.util.Iterator;
import java.util.Set;

public class c_2 implements i {
    private final String a;
    private final d b;

    /**
     * The libraries passed in are formatted into a once, at construction.
     */
    c_2(Set<f> libraries, d registeredLibraries) {
      this.a = d(libraries);
      this.b = registeredLibraries;
    }

    public static com.google.firebase.components.d<i> b() {
        com.google.firebase.components.d.b_2 builder = com.google.firebase.components.d.a(i.class);
        builder.b(q.j(f.class));
        builder.f(container -> new c_2(container.c(f.class), d.a()));
        return builder.d();
    }

  // Joins the libraries as "name/version", separated by spaces.
  private static String d(Set<f> libraries) {
    StringBuilder formattedLibrary = new StringBuilder();
    Iterator<f> it = libraries.iterator();
    while(it.hasNext()) {
      f library = it.next();
      formattedLibrary.append(library.b()).append('/').append(library.c());
      if(it.hasNext()) formattedLibrary.append(' ');
    }

    return formattedLibrary.toString();
  }

    @Override
    public String a() {
        // Libraries from b are read on each call and appended after a. With a as "x/1" and b
        // giving "y/2", the result is "x/1 y/2".
        Set<f> libraries = this.b.b();
        // Returning a alone avoids a trailing space.
        if (libraries.isEmpty()) {
            return a;
        }
        return a + " " + d(this.b.b());
    }
}
