// Stand-in: Firebase Installations' API (the source of the installation id) under the invented name
// app.startup.IdGenerator, as Firebase Sessions' generated factories receive it. Called members only.
package app.startup;

public interface IdGenerator {
}
