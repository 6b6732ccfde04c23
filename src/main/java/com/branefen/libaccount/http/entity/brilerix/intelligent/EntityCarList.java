package com.branefen.libaccount.http.entity.brilerix.intelligent;

/**
 * Base of the trip score entries; T is the entry type itself.
 */
public class EntityCarList<T> {
}
