// Stand-in for the review API, which can't be had here: see the README.
package fr.m2m.capture.review.data.tfm;

import java.util.List;

public interface IImageData {
    int getWidth();

    int getHeight();

    List<IPixelData> getPixels();
}
