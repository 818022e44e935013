/*
 * Two-method contract for something that can be started and stopped.
 */
package widget.base.ui.core.listener;

public interface Listener {
    void start();
    void stop();
}
