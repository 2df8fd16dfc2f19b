// Stand-in: the database class of the log store that the first commit bundles (an outside
// library no registry here serves) under the invented package database. The first commit only
// hands it on to the table spec's parts.
package database;

public class LogDatabase {
}
