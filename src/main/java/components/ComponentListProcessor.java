/*
 * Rebuilds the component list of a Firebase ComponentRegistrar in the registrar's order. Each
 * component with a non-null name gets a new ComponentInfo whose factory is a
 * ComponentFactoryWrapper, while unnamed components are added as the same object.
 */
package components;

import com.google.firebase.components.ComponentRegistrar;

import componentmodel.ComponentInfo;
import componentmodel.RegistrarProcessor;
import componentwrap.ComponentFactoryWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * ComponentListProcessor - Firebase 组件注册器列表处理器。
 * 遍历注册器中的所有组件，为带名称的组件重新构建一份包装后的组件。
 */
public final class ComponentListProcessor implements RegistrarProcessor {
    @Override
    public final List<ComponentInfo<?>> processComponents(ComponentRegistrar registrar) {
        List<ComponentInfo<?>> result = new ArrayList<>();
        for (ComponentInfo<?> component : registrar.getComponents()) {
            String componentTag = component.name;
            if (componentTag != null) {
                // Only the factory changes: the name, interfaces, dependencies, instantiation,
                // type and published events are passed on from the original, which the wrapper
                // also receives.
                component = new ComponentInfo<>(
                        componentTag,
                        component.providedInterfaces,
                        component.dependencies,
                        component.instantiation,
                        component.type,
                        new ComponentFactoryWrapper(componentTag, component, 1),
                        component.publishedEvents
                );
            }
            result.add(component);
        }
        return result;
    }
}
