package app.collections;

import java.util.LinkedHashMap;

/** A map that keeps its entries in insertion order. */
public class IndexedMap<K, V> extends LinkedHashMap<K, V> {}
