/*
 * Contract for anything that can produce a SourceResult on demand.
 */
package app.source;

import app.result.SourceResult;

public interface Source {
    SourceResult fetch();
}
