/*
 * A MultiValueStore that adds or changes nothing here.
 */
package app.support;

import shared.MultiValueStore;

public class GroupedMultimap extends MultiValueStore {}
