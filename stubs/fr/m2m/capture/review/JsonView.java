// Stand-in for the review API, which can't be had here: see the README.
package fr.m2m.capture.review;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import fr.m2m.capture.review.colorMap.IColor;
import fr.m2m.capture.review.geometry.ILocalPoint;
import fr.m2m.capture.review.geometry.IReference;
import fr.m2m.capture.review.scan.EAxisDirection;
import fr.m2m.capture.review.scan.IScan;
import fr.m2m.capture.review.transducer.ITransducer;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.function.ToDoubleFunction;

/**
 * Serves any interface of the API over a JSON object. A member reads the key named like the
 * member less a leading "get", then steps into it with each argument: an int indexes an array or
 * names an object key, an enum names a key, a transducer names its key. A missing list reads as
 * empty, a missing object as null and a missing number or flag as 0 or false. Default methods of
 * the interfaces compute from what is read.
 */
public final class JsonView implements InvocationHandler {
    private final JsonObject json;

    private JsonView(JsonObject json) {
        this.json = json;
    }

    public static <T> T of(Class<T> type, JsonObject json) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new JsonView(json)));
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.isDefault()) {
            return InvocationHandler.invokeDefault(proxy, method, args);
        }
        String name = method.getName();
        if (method.getReturnType() == void.class) {
            // close(): nothing to release.
            return null;
        }
        if (name.startsWith("as")) {
            // asLinear and asDiscrete: the same object when its type matches, else null.
            return name.substring(2).equalsIgnoreCase(json.get("type").getAsString()) ? of(method.getReturnType(), json) : null;
        }
        JsonElement element = json.get(name.startsWith("get") ? name.substring(3) : name);
        if (args != null) {
            for (Object arg : args) {
                element = step(element, arg);
            }
        }
        return convert(element, method.getGenericReturnType());
    }

    private static JsonElement step(JsonElement element, Object arg) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            int index = (Integer) arg;
            return index >= 0 && index < array.size() ? array.get(index) : null;
        }
        String key = arg instanceof ITransducer ? ((ITransducer) arg).getName() : String.valueOf(arg);
        return element.getAsJsonObject().get(key);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object convert(JsonElement element, Type type) {
        boolean missing = element == null || element.isJsonNull();
        if (type instanceof ParameterizedType) {
            List<Object> list = new ArrayList<>();
            if (!missing) {
                for (JsonElement item : element.getAsJsonArray()) {
                    list.add(convert(item, ((ParameterizedType) type).getActualTypeArguments()[0]));
                }
            }
            return list;
        }
        Class<?> c = (Class<?>) type;
        if (missing) {
            // The default value of a primitive type, read from a new array of it.
            return c.isPrimitive() ? Array.get(Array.newInstance(c, 1), 0) : null;
        } else if (c == int.class || c == Integer.class) {
            return element.getAsInt();
        } else if (c == float.class) {
            return element.getAsFloat();
        } else if (c == double.class || c == Double.class) {
            return element.getAsDouble();
        } else if (c == boolean.class) {
            return element.getAsBoolean();
        } else if (c == String.class) {
            return element.getAsString();
        } else if (c.isEnum()) {
            return Enum.valueOf((Class) c, element.getAsString());
        }
        return of(c, element.getAsJsonObject());
    }

    public static ILocalPoint point(double x, double y, double z) {
        return of(ILocalPoint.class, object(new String[]{"X", "Y", "Z"}, x, y, z));
    }

    public static IReference reference(ILocalPoint origin, double skew) {
        JsonObject reference = object(new String[]{"Skew"}, skew);
        reference.add("Origin", object(new String[]{"X", "Y", "Z"}, origin.getX(), origin.getY(), origin.getZ()));
        return of(IReference.class, reference);
    }

    /** The transducer's reference: from moved by its offsets on X, Y and Z, skew its orientation plus skew. */
    public static IReference transducerReference(IScan scan, ITransducer transducer, ILocalPoint from, double skew) {
        return reference(point(from.getX() + scan.getTransducerOffset(transducer, EAxisDirection.X),
                from.getY() + scan.getTransducerOffset(transducer, EAxisDirection.Y),
                from.getZ() + scan.getTransducerOffset(transducer, EAxisDirection.Z)), scan.getTransducerOrientation(transducer) + skew);
    }

    public static IColor color(long red, long green, long blue) {
        return of(IColor.class, object(new String[]{"Red", "Green", "Blue"}, red, green, blue));
    }

    private static JsonObject object(String[] keys, Number... values) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < keys.length; i++) {
            object.addProperty(keys[i], values[i]);
        }
        return object;
    }

    /**
     * Where x lies among items sorted on key, as a fractional index clamped to 0 .. size - 1: 1.5
     * is halfway between the second and the third item.
     */
    public static <T> double position(List<T> items, ToDoubleFunction<T> key, double x) {
        for (int i = 0; i < items.size(); i++) {
            double current = key.applyAsDouble(items.get(i));
            if (x <= current) {
                if (i == 0) {
                    return 0;
                }
                double previous = key.applyAsDouble(items.get(i - 1));
                return i - 1 + (x - previous) / (current - previous);
            }
        }
        return items.size() - 1;
    }

    /** The value at a fractional index given by position, interpolated linearly. */
    public static <T> double valueAt(List<T> items, double position, ToDoubleFunction<T> value) {
        int i = (int) position;
        double v = value.applyAsDouble(items.get(i));
        return i + 1 < items.size() ? v + (position - i) * (value.applyAsDouble(items.get(i + 1)) - v) : v;
    }
}
