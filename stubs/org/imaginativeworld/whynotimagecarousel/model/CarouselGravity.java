// Stand-in for whynotimagecarousel's CarouselGravity (not served).
package org.imaginativeworld.whynotimagecarousel.model;

public enum CarouselGravity { CENTER }
