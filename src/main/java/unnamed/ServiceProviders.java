package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;

/*
  Fixed lists of service providers for coroutine exception handlers and main dispatcher factories.
  Any failure while creating a provider is reported as a ServiceConfigurationError.
*/
public final class ServiceProviders {

  /**
   * Always yields exactly one handler, created anew on each call; the list is fixed-size, so the
   * iterator's remove() throws.
   */
  public static Iterator loadExceptionHandlers() {
    try {
      return Arrays.asList(
          new CoroutineExceptionHandler[]{new AndroidExceptionPreHandler()}
      ).iterator();
    } catch (Throwable t) {
      // Wrapping keeps callers expecting ServiceLoader-style failures working; the original
      // throwable stays as the cause.
      throw new ServiceConfigurationError(t.getMessage(), t);
    }
  }

  /**
   * Same pattern: one fresh factory per call, no lookup of other providers.
   */
  public static Iterator loadMainDispatcherFactories() {
    try {
      return Arrays.asList(
          new MainDispatcherFactory[]{new AndroidDispatcherFactory()}
      ).iterator();
    } catch (Throwable t) {
      throw new ServiceConfigurationError(t.getMessage(), t);
    }
  }
}
