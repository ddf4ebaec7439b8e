/*
 * Creates Initializer components listed in a metadata Bundle and stores the object each one
 * returns. discoverComponents picks the keys whose value equals the androidx_startup string
 * resource and whose class implements Initializer. It then passes each of them to
 * initializeComponent, with one shared set of classes still being built. initializeComponent
 * creates a component's dependencies depth-first before calling its create method, stores the
 * result in initializedComponents, and uses that set to detect cycles. One process-wide instance,
 * created lazily under a lock, holds both collections.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.Initializer;
import androidx.startup.StartupException;

import androidx.startup.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ComponentInitializer {

    /**
     * Volatile so that a thread which reads a non-null reference outside the lock also sees a
     * fully constructed object.
     */
    public static volatile ComponentInitializer instance;

    /**
     * Classes picked by discoverComponents; entries are only ever added.
     */
    public final HashSet discoveredComponents;

    /**
     * Maps each created component class to the value its create method returned, so later requests
     * get the stored value instead of creating it again.
     */
    public final HashMap initializedComponents;

    public final Context appContext;

    public static final Object lock = new Object();

    public ComponentInitializer(Context context) {
        // Keeps the application context rather than the caller's, so the singleton holds no
        // shorter-lived context.
        appContext = context.getApplicationContext();
        discoveredComponents = new HashSet();
        initializedComponents = new HashMap();
    }

    public static ComponentInitializer getInstance(Context context) {
        // Double-checked: the unlocked test avoids locking once the instance exists, and only the
        // first caller's context is ever used.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ComponentInitializer(context);
                }
            }
        }
        return instance;
    }

    public final <T> T initializeComponent(Class<? extends Initializer<?>> component,
            Set<Class<?>> dependents) {
        Object result;
        boolean tracingEnabled = androidx.tracing.Trace.isEnabled();
        try {
            if (tracingEnabled) {
                Trace.beginSection(component.getSimpleName());
            }

            // dependents holds the classes still being created on the current call chain. For A
            // needing B and B needing A: A adds itself, B adds itself, and B's request for A finds
            // A here and throws; the catch around the nested call then wraps that exception in
            // StartupException.
            if (dependents.contains(component)) {
                String format = String.format("Cannot initialize %s. Cycle detected.",
                        component.getName());
                throw new IllegalStateException(format);
            }

            if (!initializedComponents.containsKey(component)) {
                dependents.add(component);
                try {
                    Initializer<?> initializer = component.getDeclaredConstructor().newInstance();
                    List dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        for (Class dependency : (List<Class>) dependencies) {
                            if (!initializedComponents.containsKey(dependency)) {
                                initializeComponent(dependency, dependents);
                            }
                        }
                    }
                    result = initializer.create(appContext);
                    dependents.remove(component);
                    initializedComponents.put(component, result);
                } catch (Throwable throwable) {
                    throw new StartupException(throwable);
                }
            } else {
                result = initializedComponents.get(component);
            }
        } finally {
            Trace.endSection();
        }
        return (T) result;
    }

    public final void discoverComponents(Bundle metadata) {
        String startupValue = appContext.getString(R.string.androidx_startup);
        // A null Bundle does nothing, and every matching class is collected before any of them is
        // created.
        if (metadata != null) {
            try {
                HashSet dependents = new HashSet();
                for (String key : metadata.keySet()) {
                    if (startupValue.equals(metadata.getString(key, null))) {
                        Class<Initializer> assignable = Initializer.class;
                        Class<?> component = Class.forName(key);
                        if (assignable.isAssignableFrom(component)) {
                            Class<? extends Initializer<?>> componentClass =
                                    (Class<? extends Initializer<?>>) component;
                            discoveredComponents.add(componentClass);
                        }
                    }
                }
                for (Class component : (HashSet<Class>) discoveredComponents) {
                    initializeComponent(component, dependents);
                }
            } catch (ClassNotFoundException e) {
                throw new StartupException(e);
            }
        }
    }
}
