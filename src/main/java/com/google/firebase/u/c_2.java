package com.google.firebase.u;

import com.google.firebase.components.q;

import java.util.Iterator;
import java.util.Set;

public class c_2 implements i {
    private final String formattedLibraries;
    private final d registeredLibraries;

    /**
     * The libraries passed in are formatted into formattedLibraries once, at construction.
     */
    c_2(Set<f> libraries, d registeredLibraries) {
      this.formattedLibraries = formatLibraries(libraries);
      this.registeredLibraries = registeredLibraries;
    }

    public static com.google.firebase.components.d<i> b() {
        com.google.firebase.components.d.b_2 builder = com.google.firebase.components.d.a(i.class);
        builder.b(q.j(f.class));
        builder.f(container -> new c_2(container.c(f.class), d.a()));
        return builder.d();
    }

  // Joins the libraries as "name/version", separated by spaces.
  private static String formatLibraries(Set<f> libraries) {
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
        // Libraries from registeredLibraries are read on each call and appended after
        // formattedLibraries. With formattedLibraries as "x/1" and registeredLibraries giving
        // "y/2", the result is "x/1 y/2".
        Set<f> libraries = this.registeredLibraries.b();
        // Returning formattedLibraries alone avoids a trailing space.
        if (libraries.isEmpty()) {
            return formattedLibraries;
        }
        return formattedLibraries + " " + formatLibraries(this.registeredLibraries.b());
    }
}
