/*
 * Marker interface with no methods; ContentBounds extends it.
 */
package view.content;

public interface Anchored {
}
