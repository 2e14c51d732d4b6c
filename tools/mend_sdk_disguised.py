# Mends the disguised library names in the vendored conferencing SDK (src/main/java/com, run from
# src/main/java): EventBus (tx.*, eventbus.*; c() getDefault, j post, h isRegistered, n register,
# p unregister), OkHttp (sw.*, okhttp.*) and the Retrofit annotations of its endpoints
# (app.annotations.*), per the survey's libraries-B-disguised.tsv. Not yet applied: the SDK is not in the build.
import re,os,sys
root='com'
renames_by_import={
 'tx.c_2':('org.greenrobot.eventbus','EventBus'),
 'tx.ConferenceCallbacks':('org.greenrobot.eventbus','EventBus'),
 'tx.TimeoutCallbacks':('org.greenrobot.eventbus','EventBus'),
 'tx.EventBus':('org.greenrobot.eventbus','EventBus'),
 'tx.ContactDaoImpl':('org.greenrobot.eventbus','Subscribe'),
 'tx.j_2':('org.greenrobot.eventbus','Subscribe'),
 'tx.Subscribe':('org.greenrobot.eventbus','Subscribe'),
 'tx.o_2':('org.greenrobot.eventbus','ThreadMode'),
 'tx.ThreadMode':('org.greenrobot.eventbus','ThreadMode'),
 'eventbus.EventBus':('org.greenrobot.eventbus','EventBus'),
 'eventbus.Subscribe':('org.greenrobot.eventbus','Subscribe'),
 'eventbus.ThreadMode':('org.greenrobot.eventbus','ThreadMode'),
 'sw.e0_2':('okhttp3','ResponseBody'),
 'sw.c0_2':('okhttp3','RequestBody'),
 'sw.y_2':('okhttp3','MultipartBody'),
 'sw.Client':('okhttp3','OkHttpClient'),
 'app.annotations.a_2':('retrofit2.http','Body'),
 'app.annotations.b_2':('retrofit2.http','DELETE'),
 'app.annotations.f_2':('retrofit2.http','GET'),
 'app.annotations.k_2':('retrofit2.http','Headers'),
 'app.annotations.l_2':('retrofit2.http','Multipart'),
 'app.annotations.o_2':('retrofit2.http','POST'),
 'app.annotations.p_2':('retrofit2.http','PUT'),
 'app.annotations.q':('retrofit2.http','Part'),
 'app.annotations.s_2':('retrofit2.http','Path'),
}
for n in ['Request','Response','ResponseBody','Interceptor','Route','OkHttpClient','Headers','ConnectionPool','CertificatePinner','Authenticator']:
    renames_by_import['sw.'+n]=('okhttp3',n)
for n in ['WebSocket','WebSocketListener','ResponseBody','Response','Request']:
    renames_by_import['okhttp.'+n]=('okhttp3',n)
bus_methods={'j':'post','h':'isRegistered','n':'register','p':'unregister'}
changed=0
for dp,dn,fn in os.walk(root):
    for f in fn:
        if not f.endswith('.java'): continue
        p=os.path.join(dp,f); s=open(p).read(); o=s
        seen=set()
        def imp(m):
            full=m.group(1)
            if full not in renames_by_import: return m.group(0)
            pkg,name=renames_by_import[full]
            old=full.split('.')[-1]
            global s2
            line='import %s.%s;'%(pkg,name)
            if line in seen: return ''
            seen.add(line)
            if old!=name: ren.append((old,name))
            return line
        ren=[]
        s=re.sub(r'import ([a-zA-Z_0-9.]+);',imp,s)
        # remove blank duplicate lines created
        for old,name in ren:
            s=re.sub(r'(?<![\w.])'+re.escape(old)+r'\b',name,s)
        if 'org.greenrobot.eventbus.EventBus' in s and o!=s:
            s=re.sub(r'\bEventBus\.c\(\)','EventBus.getDefault()',s)
            for k,v in bus_methods.items():
                s=re.sub(r'\b(getEventBus\(\)|mEventBus|eventBus|bus|EventBus\.getDefault\(\))\.'+k+r'\(',lambda m:m.group(1)+'.'+v+'(',s)
        if s!=o:
            open(p,'w').write(s); changed+=1
print('changed',changed)
