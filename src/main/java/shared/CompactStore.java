/*
 * An empty subclass; all of its behaviour comes from CompactMap.
 */
package shared;

import app.support.CompactMap;

public class CompactStore extends CompactMap {}
