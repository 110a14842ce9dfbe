package app.helpers;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.selteza.mygrievance.Model.APIController;

import java.util.Map;

/**
 * Small helpers shared by the screens and their listeners: service URLs, popup set-up and form fields.
 */
public class PopupHelper {

    // The service value at the given index followed by the path, e.g. the base URL and "/Ping"
    public static String buildUrl(APIController api, int index, StringBuilder sb, String path) {
        return sb.append(api.getSvaluue(index)).append(path).toString();
    }

    // A background lets a touch outside the popup dismiss it
    public static void preparePopup(PopupWindow popupWindow) {
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static void addField(EditText field, Map<String, String> params, String key) {
        params.put(key, field.getText().toString());
    }

    public static StringBuilder builderOf(String text) {
        return new StringBuilder().append(text);
    }
}
