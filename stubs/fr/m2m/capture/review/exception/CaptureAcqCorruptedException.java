// Stand-in for the review API, which can't be had here: see the README.
package fr.m2m.capture.review.exception;

public class CaptureAcqCorruptedException extends Exception {

    public CaptureAcqCorruptedException(String message, Throwable cause) {
        super(message, cause);
    }
}
