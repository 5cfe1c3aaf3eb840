/*
 * Each factory method creates a mutable builder that subclasses a standard collection. Its and and
 * andAll methods add elements and return the same builder, so calls chain. For example,
 * listWith(1, 2).and(3) yields the list [1, 2, 3].
 */
package com.bratezo.alm.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.TreeMap;

/**
 * This class contains methods for fluently creating literal collections.
 * 
 */
public final class Literals {

    /**
     * Private constructor, so the class is used only through its static factories.
     */
    private Literals() {
    }

    public static <T> ListBuilder<T> listWith(T... ts) {
        return new ListBuilder<T>().<T>and(ts);
    }

    /**
     * Keeps insertion order and duplicates: listWith(1, 1) holds two elements.
     */
    public static class ListBuilder<T> extends ArrayList<T> {
        
        private static final long serialVersionUID = 7192783682611331874L;

        public ListBuilder<T> and(T... ts) {
            for (T t : ts) {
                add(t);
            }
            return this;
        }
        
        /**
         * Iterates the given collection, so passing null throws a NullPointerException.
         */
        public ListBuilder<T> andAll(Collection<T> collection) {
            for (T t : collection) {
                add(t);
            }
            return this;
        }
    }
    
    public static <S, T> MapBuilder<S, T> mapWith(S s, T t) {
        return new MapBuilder<S, T>().and(s, t);
    }

    public static class MapBuilder<S, T> extends HashMap<S, T> {
        
        private static final long serialVersionUID = -4712970996113505337L;

        /**
         * put replaces the value when a key repeats: mapWith("a", 1).and("a", 2) holds "a"=2.
         */
        public MapBuilder<S, T> and(S s, T t) {
            put(s, t);
            return this;
        }
    }
    
    public static <S, T> SortedMapBuilder<S, T> sortedMapWith(S s, T t) {
        return new SortedMapBuilder<S, T>().and(s, t);
    }

    /**
     * Keys are kept in their natural order, so they must be mutually comparable. A null key
     * throws.
     */
    public static class SortedMapBuilder<S, T> extends TreeMap<S, T> {
        
        private static final long serialVersionUID = -4712970996113505337L;

        public SortedMapBuilder<S, T> and(S s, T t) {
            put(s, t);
            return this;
        }
    }
    
    public static <T> SetBuilder<T> setWith(T... ts) {
        return new SetBuilder<T>().<T>and(ts);
    }

    /**
     * Unions every given collection into one set, and duplicates collapse. Passing [1, 2] and [2,
     * 3] yields {1, 2, 3}.
     */
    public static <T> SetBuilder<T> setWith(Collection<T>... collections) {
        SetBuilder<T> builder = new SetBuilder<T>();
        for (Collection<T> c : collections) {
            builder.andAll(c);
        }
        return builder;
    }

    public static class SetBuilder<T> extends HashSet<T> {
        
        private static final long serialVersionUID = 327847441044156494L;

        public SetBuilder<T> and(T... ts) {
            for (T t : ts) {
                add(t);
            }
            return this;
        }
        
        public SetBuilder<T> andAll(Collection<T> collection) {
            for (T t : collection) {
                add(t);
            }
            return this;
        }
    }
}
