// Stand-in for AndroidX Activity's ActivityResultContracts (R8 name d.b_2): kind 0 create document, 1 open document, 3 start activity for result.
package d;

import android.app.Activity;
import android.content.Intent;

import result.ActivityResult;

public final class b_2 {
    public final int kind;

    public b_2(int kind) {
        this.kind = kind;
    }

    public Intent createIntent(Object input) {
        switch (kind) {
            case 0:
                return new Intent(Intent.ACTION_CREATE_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE)
                        .setType("*/*").putExtra(Intent.EXTRA_TITLE, (String) input);
            case 1:
                String[] types = input == null ? new String[]{"*/*"} : (String[]) input;
                return new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE)
                        .setType("*/*").putExtra(Intent.EXTRA_MIME_TYPES, types);
            default:
                return (Intent) input;
        }
    }

    public Object parseResult(int resultCode, Intent data) {
        switch (kind) {
            case 0:
            case 1:
                return resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
            default:
                return new ActivityResult(resultCode, data);
        }
    }
}
