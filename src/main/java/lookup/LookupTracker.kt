/*
 * Records name lookups: which name, in which scope, from which file position.
 */
package lookup

interface LookupTracker {
  fun requiresPosition(): Boolean
  fun record(filePath: String, position: Position, scopeFqName: String, scopeKind: ScopeKind, name: String)

  /**
   * Ignores every record and reports that positions are not needed.
   */
  object NoOpLookupTracker : LookupTracker {
    override fun requiresPosition(): Boolean = false

    override fun record(filePath: String, position: Position, scopeFqName: String, scopeKind: ScopeKind, name: String) {}
  }
}
