package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import org.robolectric.Robolectric;

/**
 * Stand-in of the phone's contacts (the "com.android.contacts" content provider a phone has and
 * Robolectric lacks): the data rows of ContactsContract.Data in one in-memory SQLite table, one
 * row per phone number or email of a contact (contact_id, display_name, mimetype, data1 the
 * number or address, data4 the normalized number, photo_uri). It answers query (any projection
 * of those columns, any selection and order, as SQL) on content://com.android.contacts/data.
 * The start program (--contact NAME=NUMBER) and the tests install it and fill it with {@link #add}.
 */
public final class ContactsProviderStandIn extends ContentProvider {

    private SQLiteDatabase db;

    /** Installs the contacts provider on this phone (Robolectric sandbox); once is enough. */
    public static ContactsProviderStandIn install() {
        return Robolectric.setupContentProvider(ContactsProviderStandIn.class, ContactsContract.AUTHORITY);
    }

    /**
     * Adds a contact named [name] with a phone number and/or an email (either may be null); its
     * contact id.
     */
    public static long add(Context context, String name, String phone, String email) {
        Uri data = ContactsContract.Data.CONTENT_URI;
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.DISPLAY_NAME, name);
        Uri first = null;
        if (phone != null) {
            values.put(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
            values.put(Phone.NUMBER, phone);
            values.put(Phone.NORMALIZED_NUMBER, normalize(phone));
            first = context.getContentResolver().insert(data, values);
        }
        if (email != null) {
            ContentValues row = new ContentValues();
            row.put(ContactsContract.Data.DISPLAY_NAME, name);
            row.put(ContactsContract.Data.MIMETYPE, Email.CONTENT_ITEM_TYPE);
            row.put(Email.ADDRESS, email);
            if (first != null) row.put(ContactsContract.Data.CONTACT_ID, Long.parseLong(first.getLastPathSegment()));
            Uri second = context.getContentResolver().insert(data, row);
            if (first == null) first = second;
        }
        return first == null ? -1 : Long.parseLong(first.getLastPathSegment());
    }

    /** A number as a phone normalizes it (E.164): "+" and its digits; without a country code, +1. */
    static String normalize(String phone) {
        String digits = phone.replaceAll("[^0-9]", "");
        if (phone.trim().startsWith("+")) return "+" + digits;
        return digits.length() == 10 ? "+1" + digits : "+" + digits;
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER, "
                + "display_name TEXT, mimetype TEXT, data1 TEXT, data4 TEXT, photo_uri TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query("data", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insert("data", null, values);
        if (id < 0) return null;
        if (!values.containsKey(ContactsContract.Data.CONTACT_ID)) {
            db.execSQL("UPDATE data SET contact_id = _id WHERE _id = ?", new Object[]{id});
        }
        return Uri.withAppendedPath(ContactsContract.Data.CONTENT_URI, String.valueOf(id));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update("data", values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete("data", selection, selectionArgs);
    }
}
