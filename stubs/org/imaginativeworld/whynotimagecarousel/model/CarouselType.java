// Stand-in for whynotimagecarousel's CarouselType (not served).
package org.imaginativeworld.whynotimagecarousel.model;

public enum CarouselType { SHOWCASE }
