/*
 * Declares an empty class that has no fields, methods or behavior.
 */
package com.braridex.onlinehdmovies;

class GetRecentMovieTask {}
