// Stand-in for androidx.lifecycle.MutableLiveData.
package androidx.lifecycle;

/**
 * Only postValue is overridden here; the library class also overrides setValue to make it public.
 */
public class MutableLiveData<T> extends LiveData<T> {
    @Override
    public void postValue(T value) {
        super.postValue(value);
    }
}
