/*
 * Holds one mutable width and height pair; set overwrites both together.
 */
package util;

/**
 * A width and a height, reused by its owner between calls.
 */
public class Dimension {
	public float width, height;

	public void set(float width, float height) {
		this.width = width;
		this.height = height;
	}
}
