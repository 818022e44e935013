/*
 * Empty abstract base class; it declares no members and cannot be instantiated.
 */
package view.content;

public abstract class ContentNode {
}
