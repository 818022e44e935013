// Stand-in for androidx.core.content.FileProvider (AndroidX is not served on Maven Central): the
// provider declared in the manifest with its android.support.FILE_PROVIDER_PATHS xml; it gives
// content://AUTHORITY/NAME/PATH URIs for files under the folders that xml names.
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;

public class FileProvider extends ContentProvider {

    public static Uri getUriForFile(Context context, String authority, File file) {
        PackageManager pm = context.getPackageManager();
        ProviderInfo info = pm.resolveContentProvider(authority, PackageManager.GET_META_DATA);
        if (info == null) throw new IllegalArgumentException("No provider with authority " + authority);
        try (XmlResourceParser xml = info.loadXmlMetaData(pm, "android.support.FILE_PROVIDER_PATHS")) {
            String path = file.getCanonicalPath();
            for (int type = xml.next(); type != XmlPullParser.END_DOCUMENT; type = xml.next()) {
                File root = type == XmlPullParser.START_TAG ? root(context, xml.getName()) : null;
                if (root == null) continue;
                String sub = xml.getAttributeValue(null, "path");
                String rootPath = (sub == null ? root : new File(root, sub)).getCanonicalPath();
                if (path.startsWith(rootPath + "/")) {
                    return new Uri.Builder().scheme("content").authority(authority)
                            .encodedPath(Uri.encode(xml.getAttributeValue(null, "name")) + "/"
                                    + Uri.encode(path.substring(rootPath.length() + 1), "/"))
                            .build();
                }
            }
            throw new IllegalArgumentException("Failed to find configured root that contains " + path);
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static File root(Context context, String tag) {
        switch (tag) {
            case "files-path": return context.getFilesDir();
            case "cache-path": return context.getCacheDir();
            case "external-cache-path": return context.getExternalCacheDir();
            // Other tags the library accepts, such as root-path or external-path, give null here,
            // so their roots are skipped.
            default: return null;
        }
    }

    // The provider's table calls: nothing here reads the files back (no installer on this phone).

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * These give null or 0, whereas the library returns the file's name, size and MIME type,
     * deletes the file, and throws on insert and update.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
