/*
 * Stores user records as a JSON array in one file. Each element is an object with a name, an
 * optional date in epoch milliseconds, a code, and an ordered attributes array of key/value
 * objects. read parses the whole file into a UserList. append calls read, adds the record and
 * rewrites the entire file, so every record, old and new, is written again on each append. JSON
 * errors surface as IOException.
 */
package app.users;

import accessform.AttributeEntry;
import accessform.UserList;
import accessform.UserRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Date;

/**
 * A list of user records kept in a JSON file: each record with its name, date, code and
 * attributes in their order. A missing file is an empty list.
 */
public class UserFile {

    private final File file;

    public UserFile(File file) {
        this.file = file;
    }

    public UserList read() throws IOException {
        UserList users = new UserList();
        if (file.exists()) {
            try {
                JSONArray array = new JSONArray(readText());
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.getJSONObject(i);
                    UserRecord user = users.addUser();
                    // A missing name becomes null. append writes a null name by leaving the key
                    // out, because JSONObject.put with a null value removes the key, so reading
                    // and writing agree.
                    user.setName(json.has("name") ? json.getString("name") : null);
                    // Without a date key the record's date is left unset.
                    if (json.has("date")) {
                        user.setDate(new Date(json.getLong("date")));
                    }
                    // A missing code reads as an empty string.
                    user.setCode(json.optString("code", ""));
                    // The attributes array is required: a record without it makes the whole read
                    // fail.
                    JSONArray attributes = json.getJSONArray("attributes");
                    for (int a = 0; a < attributes.length(); a++) {
                        JSONObject entry = attributes.getJSONObject(a);
                        user.getAttributes().addEntry(entry.getString("key"), entry.getString("value"));
                    }
                }
            } catch (JSONException e) {
                // Any malformed element aborts the read, and the JSON error is kept as the cause
                // of the IOException.
                throw new IOException("Unreadable users file " + file + ": " + e.getMessage(), e);
            }
        }
        return users;
    }

    /**
     * Adds the record at the end of the list in the file, making its folders if needed.
     */
    public void append(UserRecord user) throws IOException {
        UserList users = read();
        users.add(user);
        JSONArray array = new JSONArray();
        try {
            for (Object item : users) {
                // Elements are iterated as Object and cast back to UserRecord.
                UserRecord record = (UserRecord) item;
                JSONObject json = new JSONObject();
                json.put("name", record.getName());
                if (record.hasDate()) {
                    json.put("date", record.getDate().getTime());
                }
                json.put("code", record.getCode());
                JSONArray attributes = new JSONArray();
                for (Object attribute : record.getAttributes()) {
                    AttributeEntry entry = (AttributeEntry) attribute;
                    attributes.put(new JSONObject().put("key", entry.getKey()).put("value", entry.getValue()));
                }
                json.put("attributes", attributes);
                array.put(json);
            }
        } catch (JSONException e) {
            throw new IOException(e.getMessage(), e);
        }
        File folder = file.getParentFile();
        // A file with no parent path skips making folders, and a false result from mkdirs only
        // matters when the folder is still missing.
        if (folder != null && !folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot make " + folder);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // Opening the FileOutputStream truncates the file, so the new array replaces the old
            // contents entirely.
            out.write(array.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private String readText() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, count);
            }
        }
        // The bytes are gathered first and decoded once as UTF-8, the same encoding append writes.
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
