// Stand-in for the review API, which can't be had here: see the README.
package fr.m2m.capture.review.transducer;

import fr.m2m.capture.review.ELang;

public interface ITransducer {
    String getName();

    /** The name is not translated. */
    default String getName(ELang lang) {
        return getName();
    }
}
