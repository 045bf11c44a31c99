/*
 * Stand-in for Realm (io.realm): the served Realm library needs its native library and Gradle's
 * bytecode transform, neither of which runs here. This in-memory replacement keeps the objects of
 * each configuration in lists held by the process and answers queries by reading the named field
 * of each object by reflection. Only the members the app calls are here.
 * Written for this project from the app's calls; not the library's code.
 */
package io.realm;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmException;

public class Realm {

    /** Objects of every Realm file, by file name, then by model class, in insertion order. */
    private static final Map<String, Map<Class<?>, List<RealmModel>>> FILES = new HashMap<>();

    static Context applicationContext;

    private final Map<Class<?>, List<RealmModel>> store;
    private boolean inTransaction;
    private boolean closed;

    private Realm(Map<Class<?>, List<RealmModel>> store) {
        this.store = store;
    }

    /**
     * Must be called before any {@link RealmConfiguration} is built.
     */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        if (applicationContext == null) {
            applicationContext = context.getApplicationContext() != null
                    ? context.getApplicationContext() : context;
        }
    }

    /**
     * Opens the Realm of the configuration. Instances of configurations with the same file name
     * see the same objects.
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        synchronized (FILES) {
            Map<Class<?>, List<RealmModel>> store = FILES.get(configuration.getRealmFileName());
            if (store == null) {
                store = new LinkedHashMap<>();
                FILES.put(configuration.getRealmFileName(), store);
            }
            return new Realm(store);
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Runs the transaction; if it throws, the objects added or deleted in it are put back as they
     * were and the exception is rethrown.
     */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        checkIfValid();
        synchronized (store) {
            Map<Class<?>, List<RealmModel>> before = new HashMap<>();
            for (Map.Entry<Class<?>, List<RealmModel>> entry : store.entrySet()) {
                before.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            }
            inTransaction = true;
            try {
                transaction.execute(this);
            } catch (RuntimeException | Error e) {
                store.clear();
                store.putAll(before);
                throw e;
            } finally {
                inTransaction = false;
            }
        }
    }

    /**
     * Stores a copy of the object; the object given stays unmanaged, as with the real insert.
     */
    public void insert(RealmModel object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be inserted into Realm.");
        }
        checkInTransaction();
        RealmModel copy = copyOf(object);
        synchronized (store) {
            List<RealmModel> objects = objectsOf(object.getClass());
            Field primaryKey = primaryKeyOf(object.getClass());
            if (primaryKey != null) {
                Object key = read(primaryKey, copy);
                for (RealmModel stored : objects) {
                    Object storedKey = read(primaryKey, stored);
                    if (key == null ? storedKey == null : key.equals(storedKey)) {
                        throw new RealmException("Primary key value already exists: " + key
                                + " (" + object.getClass().getSimpleName() + "." + primaryKey.getName() + ")");
                    }
                }
            }
            objects.add(copy);
        }
    }

    public void close() {
        closed = true;
    }

    /** A snapshot of the stored objects of the class, in insertion order. */
    List<RealmModel> snapshot(Class<?> clazz) {
        checkIfValid();
        synchronized (store) {
            return new ArrayList<>(objectsOf(clazz));
        }
    }

    /** Removes the given objects (by identity); true if any was stored. */
    boolean delete(Class<?> clazz, List<? extends RealmModel> objects) {
        checkInTransaction();
        boolean deleted = false;
        synchronized (store) {
            List<RealmModel> stored = objectsOf(clazz);
            for (RealmModel object : objects) {
                for (int i = 0; i < stored.size(); i++) {
                    if (stored.get(i) == object) {
                        stored.remove(i);
                        deleted = true;
                        break;
                    }
                }
            }
        }
        return deleted;
    }

    void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkInTransaction() {
        checkIfValid();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private List<RealmModel> objectsOf(Class<?> clazz) {
        List<RealmModel> objects = store.get(clazz);
        if (objects == null) {
            objects = new ArrayList<>();
            store.put(clazz, objects);
        }
        return objects;
    }

    /** The persisted (non-static, non-transient) fields of a model class and its superclasses. */
    static List<Field> fieldsOf(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    static Field fieldOf(Class<?> clazz, String name) {
        for (Field field : fieldsOf(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '"
                + clazz.getSimpleName() + "'.");
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new RealmException("Could not read field " + field.getName(), e);
        }
    }

    private static Field primaryKeyOf(Class<?> clazz) {
        for (Field field : fieldsOf(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    private static RealmModel copyOf(RealmModel object) {
        Class<? extends RealmModel> clazz = object.getClass();
        try {
            java.lang.reflect.Constructor<? extends RealmModel> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            RealmModel copy = constructor.newInstance();
            for (Field field : fieldsOf(clazz)) {
                field.set(copy, field.get(object));
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new RealmException("Could not copy " + clazz.getName()
                    + " into the Realm: a model class needs a public no-argument constructor", e);
        }
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
