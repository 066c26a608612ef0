// Stand-in for Firebase ComponentRegistrar; its components are the project's own componentmodel.ComponentInfo, which ComponentListProcessor iterates.
package com.google.firebase.components;

import java.util.List;

import componentmodel.ComponentInfo;

public interface ComponentRegistrar {
    List<ComponentInfo<?>> getComponents();
}
