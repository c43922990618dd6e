// Stand-in for the NMS 1.12 NBT compound: named strings, numbers and compounds, kept in insertion order.
package net.minecraft.server.v1_12_R1;

import java.util.LinkedHashMap;
import java.util.Map;

public class NBTTagCompound implements Cloneable {
    private Map<String, Object> map = new LinkedHashMap<>();

    public void setString(final String key, final String value) {
        this.map.put(key, value);
    }

    /**
     * @return the string under key, or "" when there is none (as NMS answers).
     */
    public String getString(final String key) {
        final Object value = this.map.get(key);
        return value instanceof String ? (String) value : "";
    }

    /**
     * Copies other's entries into this compound; compounds under the same key are merged.
     */
    public void a(final NBTTagCompound other) {
        for (final Map.Entry<String, Object> entry : other.map.entrySet()) {
            final Object value = entry.getValue();
            final Object own = this.map.get(entry.getKey());
            if (value instanceof NBTTagCompound && own instanceof NBTTagCompound)
                ((NBTTagCompound) own).a((NBTTagCompound) value);
            else
                this.map.put(entry.getKey(), value instanceof NBTTagCompound ? ((NBTTagCompound) value).clone() : value);
        }
    }

    /**
     * Puts a parsed value (String, Number or NBTTagCompound) under key.
     */
    void put(final String key, final Object value) {
        this.map.put(key, value);
    }

    /**
     * A deep copy of the same class, so a version's compound stays that version's.
     */
    @Override
    public NBTTagCompound clone() {
        try {
            final NBTTagCompound copy = (NBTTagCompound) super.clone();
            copy.map = new LinkedHashMap<>();
            copy.a(this);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(final Object other) {
        return other instanceof NBTTagCompound && this.map.equals(((NBTTagCompound) other).map);
    }

    @Override
    public int hashCode() {
        return this.map.hashCode();
    }

    /**
     * The NBT text form, e.g. {@code {name:"value",count:3,rate:1.5d}}.
     */
    @Override
    public String toString() {
        final StringBuilder text = new StringBuilder("{");
        for (final Map.Entry<String, Object> entry : this.map.entrySet()) {
            if (text.length() > 1) text.append(',');
            final String key = entry.getKey();
            text.append(key.matches("[A-Za-z0-9._+-]+") ? key : quote(key)).append(':');
            final Object value = entry.getValue();
            if (value instanceof String) text.append(quote((String) value));
            else if (value instanceof Byte) text.append(value).append('b');
            else if (value instanceof Short) text.append(value).append('s');
            else if (value instanceof Long) text.append(value).append('L');
            else if (value instanceof Float) text.append(value).append('f');
            else if (value instanceof Double) text.append(value).append('d');
            else text.append(value);
        }
        return text.append('}').toString();
    }

    private static String quote(final String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
