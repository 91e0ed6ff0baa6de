/*
 * Interpolates between two map positions for marker animations. Spherical, its one implementation,
 * turns both points into unit vectors, weights them with the slerp formula and turns the sum back
 * into degrees. Fractions at or below 0, or at or above 1, return the end points unchanged.
 */
package com.garnorex.topsa.shuttle.ui.Animation;

import com.google.android.gms.maps.model.LatLng;

/**
 * Gives the position a fraction of the way from one point to another, for marker animations.
 */
public interface LatLngInterpolators {

    LatLng interpolate(float fraction, LatLng a, LatLng b);

    /**
     * Follows the great circle through both points (spherical linear interpolation on the unit
     * sphere), so a long move takes the shortest way over the earth. Fraction 0 gives a and 1
     * gives b exactly; points that (almost) coincide are interpolated linearly.
     */
    class Spherical implements LatLngInterpolators {

        @Override
        public LatLng interpolate(float fraction, LatLng from, LatLng to) {
            if (fraction <= 0f) {
                return from;
            }
            if (fraction >= 1f) {
                return to;
            }
            double fromLat = Math.toRadians(from.latitude);
            double fromLng = Math.toRadians(from.longitude);
            double toLat = Math.toRadians(to.latitude);
            double toLng = Math.toRadians(to.longitude);
            double cosFromLat = Math.cos(fromLat);
            double cosToLat = Math.cos(toLat);

            double angle = angleBetween(fromLat, fromLng, toLat, toLng);
            double sinAngle = Math.sin(angle);
            // For a tiny angle sinAngle nears zero and the divisions below would blow up, so under
            // 1e-9 radians the degrees are blended linearly instead. Antipodal points also land
            // here, since their angle is π and its sine is near zero.
            if (sinAngle < 1E-9) {
                return new LatLng(from.latitude + fraction * (to.latitude - from.latitude),
                        from.longitude + fraction * (to.longitude - from.longitude));
            }
            // These are the slerp weights. For example, with fraction 0.5 and an angle of 90°, a =
            // b = sin(45°)/sin(90°) ≈ 0.707, which gives the unit vector halfway along the arc.
            double a = Math.sin((1 - fraction) * angle) / sinAngle;
            double b = Math.sin(fraction * angle) / sinAngle;

            // Weighted sum of the two points as unit vectors, back to latitude and longitude.
            double x = a * cosFromLat * Math.cos(fromLng) + b * cosToLat * Math.cos(toLng);
            double y = a * cosFromLat * Math.sin(fromLng) + b * cosToLat * Math.sin(toLng);
            double z = a * Math.sin(fromLat) + b * Math.sin(toLat);

            // Taking atan2 of z against the horizontal length keeps latitude within ±90° without
            // needing a unit vector. atan2(y, x) gives longitude within ±180°, so a move across
            // the antimeridian wraps instead of sweeping the long way.
            double lat = Math.atan2(z, Math.sqrt(x * x + y * y));
            double lng = Math.atan2(y, x);
            return new LatLng(Math.toDegrees(lat), Math.toDegrees(lng));
        }

        /** Central angle in radians between two points (haversine form, stable for short moves). */
        private static double angleBetween(double fromLat, double fromLng, double toLat, double toLng) {
            double sinHalfLat = Math.sin((fromLat - toLat) / 2);
            double sinHalfLng = Math.sin((fromLng - toLng) / 2);
            double h = sinHalfLat * sinHalfLat + Math.cos(fromLat) * Math.cos(toLat) * sinHalfLng * sinHalfLng;
            // Math.min stops rounding from pushing sqrt(h) slightly above 1, where asin would
            // return NaN.
            return 2 * Math.asin(Math.min(1, Math.sqrt(h)));
        }
    }
}
