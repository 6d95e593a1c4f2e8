// Stand-in for the review API, which can't be had here: see the README.
package fr.m2m.capture.review.specimen;

public enum EGeometryType {
    PLANE, CYLINDER
}
