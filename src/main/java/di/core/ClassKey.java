/*
 * Identifies a component by a qualifier annotation class and a type, with value equality over both
 * of them.
 */
package di.core;

public final class ClassKey {

    public final Class annotation;
    public final Class type;

    public ClassKey(Class annotation, Class type) {
        this.annotation = annotation;
        this.type = type;
    }

    /**
     * Unqualified keys use Qualifier as their annotation, and toString() leaves that annotation
     * out.
     */
    public static ClassKey of(Class key) {
        return new ClassKey(Qualifier.class, key);
    }

    @Override
    public final boolean equals(Object anyObject) {
        if (this == anyObject) return true;
        if (anyObject == null || getClass() != anyObject.getClass()) return false;
        ClassKey anotherKey = (ClassKey) anyObject;
        return type.equals(anotherKey.type) && annotation.equals(anotherKey.annotation);
    }

    @Override
    public final int hashCode() {
        // Only type and annotation feed the hash, matching equals(), so equal keys always hash
        // alike.
        return type.hashCode() * 31 + annotation.hashCode();
    }

    @Override
    public final String toString() {
        // For example, an unqualified String key prints as java.lang.String, while a key with
        // another annotation prints with an @ prefix.
        return annotation == Qualifier.class
                ? type.getName()
                : '@' + annotation.getName() + ' ' + type.getName();
    }
}
