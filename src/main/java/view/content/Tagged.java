/*
 * Marker interface with no methods, so any class can implement it.
 */
package view.content;

public interface Tagged {
}
