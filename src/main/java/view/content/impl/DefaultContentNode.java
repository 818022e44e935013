/*
 * Empty concrete class; it neither extends ContentNode nor declares any members.
 */
package view.content.impl;

public class DefaultContentNode {
}
