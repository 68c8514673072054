/*
 * Maps layout resource ids to their generated binding classes by reflection. A static scan of
 * R.layout builds lookup tables in both directions, once per class load. getDataBinder turns a
 * layout name into a binding class name and calls that class's static bind. getLayoutId maps a
 * root view's tag back to a layout id.
 */
package android.databinding;

import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import me.daltavia.R;

/**
 * The mapper a data binding build generates for the app: from a layout id to its binding class in
 * me.daltavia.databinding (layout daltavia_view_title_bar to DaltaviaViewTitleBarBinding) and that
 * class's bind(View, DataBindingComponent).
 */
class DataBinderMapper {
    static final int TARGET_MIN_SDK = 16;
    private static final Map<Integer, String> LAYOUT_NAMES = new HashMap<>();
    private static final Map<String, Integer> LAYOUT_IDS = new HashMap<>();

    static {
        // getInt(null) reads each static int constant. A field that can't be read is skipped, so
        // that layout has no binder.
        for (Field field : R.layout.class.getFields()) {
            try {
                LAYOUT_NAMES.put(field.getInt(null), field.getName());
                LAYOUT_IDS.put(field.getName(), field.getInt(null));
            } catch (IllegalAccessException ignored) {
            }
        }
    }

    public DataBinderMapper() {
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        String name = LAYOUT_NAMES.get(layoutId);
        if (name == null) {
            return null;
        }
        StringBuilder className = new StringBuilder("me.daltavia.databinding.");
        // Each underscore-separated part gets its first letter upper-cased, and empty parts from
        // doubled underscores are dropped. So activity_apply_cupid becomes ActivityApplyCupid
        // before Binding is appended.
        for (String part : name.split("_")) {
            if (!part.isEmpty()) {
                className.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
        }
        // A missing class or bind method means the layout has no binding, so the result is null.
        // Any other reflective failure, such as bind itself throwing, is rethrown with the
        // underlying cause.
        try {
            Class<?> binding = Class.forName(className.append("Binding").toString());
            Method bind = binding.getMethod("bind", View.class, DataBindingComponent.class);
            return (ViewDataBinding) bind.invoke(null, view, bindingComponent);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            return null;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
        }
    }

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return views.length == 0 ? null : getDataBinder(bindingComponent, views[0], layoutId);
    }

    int getLayoutId(String tag) {
        // The tag is expected as layout/<name>_<suffix>, and everything from the last underscore
        // on is cut. So layout/activity_main_0 looks up activity_main. A tag of any other shape,
        // or an unknown name, gives 0.
        if (tag == null || !tag.startsWith("layout/") || tag.lastIndexOf('_') < 0) {
            return 0;
        }
        Integer id = LAYOUT_IDS.get(tag.substring("layout/".length(), tag.lastIndexOf('_')));
        return id == null ? 0 : id;
    }

    String convertBrIdToString(int id) {
        return null;
    }
}
