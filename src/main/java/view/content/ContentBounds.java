/*
 * Reports the four edges of an object's content area as ints.
 */
package view.content;

public interface ContentBounds extends Anchored {
    int getContentBottom();

    int getContentLeft();

    int getContentRight();

    int getContentTop();
}
