package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

/**
 * Stand-in of the phone's media store (the "media" content provider a phone has and Robolectric
 * lacks): pictures and videos in one table (as MediaStore.Files, media_type 1 image, 3 video), their
 * bytes in files under the app's files/media-store folder. It answers query (any selection, as
 * SQL), insert (a new row and its empty file), openFile (the row's file), getType (its MIME type),
 * update and delete, for content://media/{volume}/images/media, .../video/media and .../file
 * (and the rows below them by id). The start program and the tests install it and fill it with
 * {@link #add}.
 */
public final class MediaStoreStandIn extends ContentProvider {

    private static final String COLUMNS = "_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT, "
            + "title TEXT, description TEXT, mime_type TEXT, media_type INTEGER DEFAULT 0, "
            + "date_added INTEGER, date_modified INTEGER, datetaken INTEGER, duration INTEGER, "
            + "bucket_id INTEGER, bucket_display_name TEXT, relative_path TEXT, _size INTEGER, "
            + "width INTEGER, height INTEGER, orientation INTEGER DEFAULT 0, is_pending INTEGER DEFAULT 0";

    private SQLiteDatabase db;

    /** Installs the media store on this phone (Robolectric sandbox); once is enough. */
    public static MediaStoreStandIn install() {
        return Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    /** Adds a copy of [file] to the phone's gallery, in the folder (bucket) [album]; its content uri. */
    public static Uri add(Context context, File file, String mimeType, String album) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        values.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, album);
        Uri collection = mimeType.startsWith("video/")
                ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Uri uri = context.getContentResolver().insert(collection, values);
        try (java.io.OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            Files.copy(file.toPath(), out);
        }
        return uri;
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (" + COLUMNS + ")");
        return true;
    }

    /** The media type a uri's collection holds (0 for the files collection: any). */
    private static int collectionType(Uri uri) {
        List<String> s = uri.getPathSegments();
        if (s.size() >= 2 && s.get(1).equals("images")) return MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
        if (s.size() >= 2 && s.get(1).equals("video")) return MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
        return 0;
    }

    /** The row id at the end of the uri, or -1 for a whole collection. */
    private static long rowId(Uri uri) {
        String last = uri.getLastPathSegment();
        try {
            return last == null ? -1 : Long.parseLong(last);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String where(Uri uri, String selection) {
        StringBuilder where = new StringBuilder();
        int type = collectionType(uri);
        if (type != 0) where.append("media_type=").append(type);
        long id = rowId(uri);
        if (id >= 0) where.append(where.length() > 0 ? " AND " : "").append("_id=").append(id);
        if (selection != null && !selection.trim().isEmpty()) {
            where.append(where.length() > 0 ? " AND " : "").append('(').append(selection).append(')');
        }
        return where.length() == 0 ? null : where.toString();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query("files", projection, where(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor c = db.query("files", new String[]{"mime_type"}, where(uri, null), null, null, null, null)) {
            return rowId(uri) >= 0 && c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        int type = collectionType(uri);
        String mime = row.getAsString(MediaStore.MediaColumns.MIME_TYPE);
        if (type == 0 && mime != null) {
            type = mime.startsWith("video/") ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                    : mime.startsWith("image/") ? MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE : 0;
        }
        String name = row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        if (name == null) name = "media-" + System.nanoTime();
        if (mime != null && !name.contains(".")) {
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
            if (ext != null) name = name + "." + ext;
        }
        File dir = new File(getContext().getFilesDir(), "media-store");
        dir.mkdirs();
        File file = new File(dir, System.nanoTime() + "-" + name);
        try {
            file.createNewFile();
        } catch (IOException e) {
            return null;
        }
        long now = System.currentTimeMillis();
        String album = row.getAsString(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME);
        if (album == null) album = type == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO ? "Movies" : "Pictures";
        row.put(MediaStore.MediaColumns.DATA, file.getPath());
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        row.put(MediaStore.Files.FileColumns.MEDIA_TYPE, type);
        row.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, album);
        row.put(MediaStore.MediaColumns.BUCKET_ID, album.hashCode());
        if (!row.containsKey(MediaStore.MediaColumns.DATE_ADDED)) row.put(MediaStore.MediaColumns.DATE_ADDED, now / 1000);
        row.put(MediaStore.MediaColumns.DATE_MODIFIED, now / 1000);
        if (!row.containsKey(MediaStore.MediaColumns.DATE_TAKEN)) row.put(MediaStore.MediaColumns.DATE_TAKEN, now);
        row.put(MediaStore.MediaColumns.SIZE, 0);
        long id = db.insert("files", null, row);
        if (id < 0) return null;
        Uri base = type == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : type == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Files.getContentUri("external");
        return ContentUris.withAppendedId(base, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update("files", values, where(uri, selection), selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String where = where(uri, selection);
        try (Cursor c = db.query("files", new String[]{"_data"}, where, selectionArgs, null, null, null)) {
            while (c.moveToNext()) new File(c.getString(0)).delete();
        }
        return db.delete("files", where, selectionArgs);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String path = null;
        try (Cursor c = db.query("files", new String[]{"_data"}, where(uri, null), null, null, null, null)) {
            if (rowId(uri) >= 0 && c.moveToFirst()) path = c.getString(0);
        }
        if (path == null) throw new FileNotFoundException("No media at " + uri);
        File file = new File(path);
        // the size of what was written so far (a writer's bytes count from its next opening)
        db.execSQL("UPDATE files SET _size=? WHERE _id=?", new Object[]{file.length(), rowId(uri)});
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }
}
