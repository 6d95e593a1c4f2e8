// Stand-in for the review API, which can't be had here: see the README.
package fr.m2m.capture.review.salvo;

import fr.m2m.capture.review.ELang;
import fr.m2m.capture.review.dataAccess.IAtfmProfileEchoDataAccess;

public interface IAtfmSalvo {
    String getName(ELang lang);

    IAtfmProfileEchoDataAccess createProfileEchoDataAccess();
}
